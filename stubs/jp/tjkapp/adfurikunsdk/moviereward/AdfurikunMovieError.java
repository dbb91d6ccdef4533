// Stand-in for the Adfurikun ad error (jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError).
package jp.tjkapp.adfurikunsdk.moviereward;

public class AdfurikunMovieError {

    private final String errorMessage;

    public AdfurikunMovieError(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
