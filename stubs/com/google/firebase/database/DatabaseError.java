// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.DatabaseError),
// in-process: the in-memory database never cancels a listener, so no instance is ever made.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
