// Stand-in for the renamed okhttp fork's response cache hook: a type only, as its callers use it.
package events;

public final class Event {
}
