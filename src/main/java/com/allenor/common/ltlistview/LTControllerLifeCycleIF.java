package com.allenor.common.ltlistview;

/**
 * Two no-argument hooks, one for a controller's load and one for its finish.
 */
interface LTControllerLifeCycleIF {
    public void controllerDidLoad();
    public void controllerDidFinish();
}
