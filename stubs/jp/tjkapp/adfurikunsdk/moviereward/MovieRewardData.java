// Stand-in for the Adfurikun played-ad description (jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData).
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieRewardData {

    private final String adnetworkKey;
    private final String adnetworkName;

    public MovieRewardData(final String adnetworkKey, final String adnetworkName) {
        this.adnetworkKey = adnetworkKey;
        this.adnetworkName = adnetworkName;
    }

    public String getAdnetworkKey() {
        return adnetworkKey;
    }

    public String getAdnetworkName() {
        return adnetworkName;
    }
}
