// Stand-in for library code that can't be fetched here; only what this project calls.
package transport;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
