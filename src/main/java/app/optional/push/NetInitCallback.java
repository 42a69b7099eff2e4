package app.optional.push;

import sdk.main.NetParamsProvider;

/**
 * Network hooks of the push process, handed to IMainInternalService.initNet: the same common
 * parameters as the main process.
 */
public class NetInitCallback extends NetParamsProvider {
}
