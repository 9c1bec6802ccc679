package cn.cytenix.phoneinfolib;

import cn.cytenix.loader.Loader;

final class ServerConfigLoadThread extends Thread
{
    private LoadLTESpecialDeviceConfigService service;

    ServerConfigLoadThread(LoadLTESpecialDeviceConfigService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        // Loads the config on this thread, stopping the service only after the call returns.
        Loader.loadClass(this.service, SDKInitializer.FILENAME, "cn.cytenix.encutils.ILteSpecialTypeConfigUtil", "loadServerConfig", null);
        this.service.stopSelf();
    }
}
