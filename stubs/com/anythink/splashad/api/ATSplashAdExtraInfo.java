package com.anythink.splashad.api;

/**
 * Stand-in for the TopOn SDK's splash dismiss details; it carries none.
 */
public class ATSplashAdExtraInfo {
}
