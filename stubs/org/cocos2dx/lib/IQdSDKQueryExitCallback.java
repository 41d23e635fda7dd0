// Stand-in for the cocos2d-x engine's exit query callback.
package org.cocos2dx.lib;

public interface IQdSDKQueryExitCallback {
}
