// Stand-in for part of the Adfurikun ad SDK: what the ad network workers share; here only the kind of
// media an ad holds.
package jp.tjkapp.adfurikunsdk.moviereward;

public class AdNetworkWorkerCommon {
    public enum MediaType {
        Unknown
    }
}
