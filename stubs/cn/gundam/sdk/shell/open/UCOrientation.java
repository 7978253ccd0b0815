// Stand-in for the game SDK, which can't be had here: see README.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT
}
