package com.mbridge.msdk.out;

/**
 * Stand-in for the Mobivista SDK's MBMultiStateEnum: the state a native ad's own close button is
 * shown in.
 */
public enum MBMultiStateEnum {
    negative
}
