package cn.cytenix.phoneinfolib;

/**
 * Timeout action: removes location updates before stopping the service.
 */
final class LocationTimeoutTask2
        implements Runnable
{
    private GGLocationService service;

    LocationTimeoutTask2(GGLocationService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        //请求超时
        Logger.write("超时请求停止定位...");
        this.service.removeLocation();
        this.service.stopSelf();
    }
}
