/*
 * Stand-in for the vivo ad SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.mobilead.model;

/** The link and title a vivo browser returns to; the stand-in opens no browser. */
public class BackUrlInfo {

    public BackUrlInfo(String backUrl, String title) {
    }
}
