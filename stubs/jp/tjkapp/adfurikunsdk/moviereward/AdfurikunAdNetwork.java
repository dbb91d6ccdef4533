// Stand-in for part of the Adfurikun ad SDK: the ad networks it mediates.
package jp.tjkapp.adfurikunsdk.moviereward;

public class AdfurikunAdNetwork {
    public enum AdNetwork {
        VUNGLE,
        ADCOLONY,
        IRONSOURCE,
        APPLOVIN,
        FAN,
        AMOAD,
        NEND,
        UNITY_ADS,
        MINTEGRAL,
        ADMOB,
        FYBER,
        GAM,
        PANGLE,
        FIVE_CUSTOM,
        BELVEVO,
        JS_TAG
    }
}
