// Stand-in for the game SDK, which can't be had here: see README.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * The named parameters of an SDK call.
 */
public class SDKParams extends HashMap<String, Object> {
}
