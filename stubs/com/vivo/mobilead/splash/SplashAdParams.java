/*
 * Stand-in for the vivo ad SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.mobilead.splash;

public class SplashAdParams {
}
