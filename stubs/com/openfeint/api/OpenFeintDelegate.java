// Stand-in for the OpenFeint SDK: the game's hooks into sign-in events, none of which it needs.
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
