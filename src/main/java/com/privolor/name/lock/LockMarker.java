/*
 * Empty final class with no members, so it holds no state or behaviour.
 */
package com.privolor.name.lock;

public final class LockMarker {
}
