// Stand-in for the vivo ad SDK's error (the SDK is not here).
package com.vivo.mobilead.model;

public class VivoAdError {
}
