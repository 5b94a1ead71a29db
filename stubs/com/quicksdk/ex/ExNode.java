/*
 * Stand-in for the QuickSDK framework's error nodes (stubs/): where a reported error came from.
 */
package com.quicksdk.ex;

public enum ExNode {
    INIT, EXIT
}
