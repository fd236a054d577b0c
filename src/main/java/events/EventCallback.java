package events;

/** Callback slot RulerApplication keeps on ua_2.f().v; nothing in the app calls it. */
public final class EventCallback {
    public final int kind;

    public EventCallback(int kind) {
        this.kind = kind;
    }
}
