// Stand-in for library code that can't be fetched here; only what this project calls.
package support;

public abstract class Component {
    public final Object owner;
    public boolean initialized;

    protected Component(Object owner) {
        this.owner = owner;
    }
}
