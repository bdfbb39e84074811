package app.config;

/** Where a consent value came from; each has a one-character code in the encoded consent string. */
public enum ConsentSource {
    /**
     * The codes do not follow declaration order, so use codeOf rather than ordinal.
     */
    UNSET('0'), API('5'), TCF('7'), MANIFEST('3'), INITIALIZATION('4');

    private final char code;

    ConsentSource(char code) {
        this.code = code;
    }

    public static char codeOf(ConsentSource source) {
        return source.code;
    }
}
