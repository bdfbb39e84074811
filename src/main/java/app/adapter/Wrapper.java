package app.adapter;

/** Holds the frame processor of a surface processing node, the target of TaggedAdapter's frame role. */
public class Wrapper {
    /**
     * Must be a FrameProcessor whenever the frame role receives a result.
     */
    public Object subject;
}
