// Stand-in for library code that can't be fetched here; only what this project calls.
package webview;

public enum SslErrorType {
    DATE_INVALID, EXPIRED, ID_MISMATCH, INVALID, NOT_YET_VALID, UNTRUSTED, UNKNOWN
}
