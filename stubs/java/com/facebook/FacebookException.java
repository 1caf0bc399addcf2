// Stand-in for Facebook's SDK, which calls Facebook's servers: only the members that the app calls. It loads and shows no ads.
package com.facebook;

public class FacebookException extends RuntimeException {
}
