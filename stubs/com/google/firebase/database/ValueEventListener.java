// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.ValueEventListener),
// in-process: the callback that receives a snapshot of the in-memory database.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
