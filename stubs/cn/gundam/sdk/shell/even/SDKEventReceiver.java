// Stand-in for the game SDK, which can't be had here: see README.
package cn.gundam.sdk.shell.even;

/**
 * The base of a receiver of SDK events: the SDK calls its methods that carry {@link Subscribe}.
 */
public class SDKEventReceiver {
}
