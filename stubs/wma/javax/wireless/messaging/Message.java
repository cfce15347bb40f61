/* Stand-in for the phone's WMA 2.0 (JSR 205) API, which no registry serves: only the members this app calls. */
package javax.wireless.messaging;

public interface Message {
}
