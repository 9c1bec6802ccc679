package cn.cytenix.phoneinfolib;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.SignalStrength;

import cn.cytenix.info.InfoCollector;
import cn.cytenix.loader.Loader;

import java.util.HashMap;
import java.util.List;

/**
 * Copies changed cell readings into PhoneInfoService for one subscription and announces each kind
 * of change with a local broadcast.
 */
public final class CellStateListener extends PhoneSignalListener
{
    private Context context;
    /**
     * Stays 0 when the single-argument constructor is used.
     */
    private int subscriptionId = 0;

    public CellStateListener(Context context) {
        this.context = context;
    }

    public CellStateListener(Context context, int subscriptionId) {
        super(subscriptionId);
        this.subscriptionId = subscriptionId;
        this.context = context;
    }

    /**
     * The Method called when the {@link SignalStrength} of the Phone changes.
     */
    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength)
    {
        // Null or any type other than "LTE" counts as 2G/3G. The type read here is the one stored
        // for this subscriptionId, as in onCellLocationChanged.
        super.onSignalStrengthsChanged(signalStrength);

        try
        {
            //判断是否为lte网络
            String network = PhoneInfoService.getNetworkType(subscriptionId);
            if ((network == null) || !"LTE".equals(network)) {
                //23G
                {
                    int rxlev = PhoneInfoService.getRxlev();
                    HashMap param = new HashMap();
                    param.put("signalStrength", signalStrength);
                    Object obj = Loader.loadClass(null, SDKInitializer.FILENAME, "cn.cytenix.encutils.IPhoneInfoUtil", "getRxlev", param);
                    // Integer.MAX_VALUE means unavailable. Such values and unchanged values are
                    // not stored and send no broadcast. A null result throws at toString and is
                    // caught below, skipping the remaining readings.
                    int returnValue = InfoCollector.toInt(obj.toString());
                    if ((returnValue != Integer.MAX_VALUE) && (returnValue != rxlev))
                    {
                        PhoneInfoService.setRxlev(subscriptionId, returnValue);
                        this.broadcastAction("cn.cytenix.phoneinfo.action.23grxlev.changed");
                    }
                }
            }
            else
            {
                //获取lte场强。
                {
                    int rxlev = PhoneInfoService.getLteRxlev();
                    HashMap param = new HashMap();
                    param.put("signalStrength", signalStrength);
                    Object obj = Loader.loadClass(null, SDKInitializer.FILENAME, "cn.cytenix.encutils.IPhoneInfoUtil", "getLteRxlev", param);
                    int returnValue = InfoCollector.toInt(obj.toString());
                    if ((returnValue != Integer.MAX_VALUE) && (returnValue != rxlev))
                    {
                        PhoneInfoService.setLteRxlev(subscriptionId, returnValue);
                        this.broadcastAction("cn.cytenix.phoneinfo.action.lterxlev.changed");
                    }
                }

                //获取lte snr
                {
                    // Each LTE reading is compared and broadcast on its own, so one update can
                    // send up to three broadcasts.
                    int rxlev = PhoneInfoService.getLteSnr();
                    HashMap param = new HashMap();
                    param.put("signalStrength", signalStrength);
                    Object obj = Loader.loadClass(null, SDKInitializer.FILENAME, "cn.cytenix.encutils.IPhoneInfoUtil", "getLteSnr", param);
                    int returnValue = InfoCollector.toInt(obj.toString());
                    if ((returnValue != Integer.MAX_VALUE) && (returnValue != rxlev))
                    {
                        PhoneInfoService.setLteSnr(subscriptionId, returnValue);
                        this.broadcastAction("cn.cytenix.phoneinfo.action.ltesnr.changed");
                    }
                }

                //获取lte rsrq
                {
                    int rxlev = PhoneInfoService.getLteRsrq();
                    HashMap param = new HashMap();
                    param.put("signalStrength", signalStrength);
                    Object obj = Loader.loadClass(null, SDKInitializer.FILENAME, "cn.cytenix.encutils.IPhoneInfoUtil", "getLteRsrq", param);
                    int returnValue = InfoCollector.toInt(obj.toString());
                    if ((returnValue != Integer.MAX_VALUE) && (returnValue != rxlev))
                    {
                        PhoneInfoService.setLteRsrq(subscriptionId, returnValue);
                        this.broadcastAction("cn.cytenix.phoneinfo.action.ltersrq.changed");
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCellLocationChanged(CellLocation location)
    {
        super.onCellLocationChanged(location);

        // Refreshes the network type first, so the LTE branch below reflects the type just read.
        try
        {
            updateNetworkType();

            //根据网络类型设置tac、cid、pci或lac、ci
            String network = PhoneInfoService.getNetworkType(subscriptionId);
            if ((network != null) && "LTE".equals(network)) {
                //LTE

                boolean changed = false;

                int tac = PhoneInfoService.getLteTac(subscriptionId);
                {
                    HashMap param = new HashMap();
                    param.put("cellLocation", location);
                    Object obj = Loader.loadClass(null, SDKInitializer.FILENAME, "cn.cytenix.encutils.IPhoneInfoUtil", "getLteTac", param);
                    int returnValue = InfoCollector.toInt(obj.toString());
                    if ((returnValue != Integer.MAX_VALUE) && (tac != returnValue))
                    {
                        PhoneInfoService.setLteTac(subscriptionId, returnValue);
                        changed = true;
                    }
                }

                int ltecid = PhoneInfoService.getLteCid(subscriptionId);
                int returnCid;
                {
                    HashMap param = new HashMap();
                    param.put("cellLocation", location);
                    Object obj = Loader.loadClass(null, SDKInitializer.FILENAME, "cn.cytenix.encutils.IPhoneInfoUtil", "getLteCid", param);
                    returnCid = InfoCollector.toInt(obj.toString());
                    if ((returnCid != Integer.MAX_VALUE) && (ltecid != returnCid))
                    {
                        PhoneInfoService.setLteCid(subscriptionId, returnCid);
                        changed = true;
                    }
                }

                {
                    int ltepci = PhoneInfoService.getLtePci(subscriptionId);
                    HashMap param = new HashMap();
                    param.put("cellLocation", location);
                    Object obj = Loader.loadClass(null, SDKInitializer.FILENAME, "cn.cytenix.encutils.IPhoneInfoUtil", "getLtePci", param);
                    int returnValue = InfoCollector.toInt(obj.toString());
                    //pci沿用cid的有效性判断
                    if ((returnCid != Integer.MAX_VALUE) && (ltepci != returnValue))
                    {
                        PhoneInfoService.setLtePci(subscriptionId, returnValue);
                        changed = true;
                    }
                }

                if (changed)
                    this.broadcastAction("cn.cytenix.phoneinfo.action.ltecelllocation.changed");
            }
            else {
                int lac = PhoneInfoService.getLac(subscriptionId);
                int ci = PhoneInfoService.getCi(subscriptionId);

                HashMap param = new HashMap();
                param.put("cellLocation", location);
                // Lac and Ci are both read before either is stored, and each is filtered
                // separately.
                Object objLac = Loader.loadClass(null, SDKInitializer.FILENAME, "cn.cytenix.encutils.IPhoneInfoUtil", "getLac", param);
                int returnLac = InfoCollector.toInt(objLac.toString());

                HashMap param2 = new HashMap();
                param2.put("cellLocation", location);
                Object objCi = Loader.loadClass(null, SDKInitializer.FILENAME, "cn.cytenix.encutils.IPhoneInfoUtil", "getCid", param2);
                int returnCi = InfoCollector.toInt(objCi.toString());

                boolean changed = false;
                if ((returnLac != Integer.MAX_VALUE) && (lac != returnLac))
                {
                    PhoneInfoService.setLac(subscriptionId, returnLac);
                    changed = true;
                }
                if ((returnCi != Integer.MAX_VALUE) && (ci != returnCi))
                {
                    PhoneInfoService.setCi(subscriptionId, returnCi);
                    changed = true;
                }

                if (changed)
                    this.broadcastAction("cn.cytenix.phoneinfo.action.23gcelllocation.changed");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored, and non-LTE entries or entries without an identity are skipped. With
     * several LTE entries, later ones overwrite earlier values, and each entry can send its own
     * broadcast.
     */
    @Override
    public final void onCellInfoChanged(List<CellInfo> list)
    {
        //根据lte小区信息更新tac、cid、pci

        if (list == null) {
            return;
        }

        try
        {
            for (CellInfo info : list)
            {
                if (!(info instanceof CellInfoLte)) {
                    continue;
                }

                CellIdentityLte id = ((CellInfoLte)info).getCellIdentity();
                if (id == null) {
                    continue;
                }

                int tac = id.getTac();
                int ci = id.getCi();
                int pci = id.getPci();

                boolean changed = false;

                {
                    int lteTac = PhoneInfoService.getLteTac(subscriptionId);
                    if ((tac != Integer.MAX_VALUE) && (lteTac != tac))
                    {
                        PhoneInfoService.setLteTac(subscriptionId, tac);
                        changed = true;
                    }
                }

                {
                    int lteCid = PhoneInfoService.getLteCid(subscriptionId);
                    if ((ci != Integer.MAX_VALUE) && (lteCid != ci))
                    {
                        PhoneInfoService.setLteCid(subscriptionId, ci);
                        changed = true;
                    }
                }

                {
                    int ltePci = PhoneInfoService.getLtePci(subscriptionId);
                    if ((ci != Integer.MAX_VALUE) && (ltePci != pci))
                    {
                        PhoneInfoService.setLtePci(subscriptionId, pci);
                        changed = true;
                    }
                }

                if (changed)
                    this.broadcastAction("cn.cytenix.phoneinfo.action.ltecelllocation.changed");

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * The Method called when the data connection state of the
     * Phone changes.
     */
    @Override
    public final void onDataConnectionStateChanged(int state, int networkType)
    {
        // Only the network type is refreshed here; cell fields wait for the location callbacks.
        super.onDataConnectionStateChanged(state, networkType);
        this.updateNetworkType();
    }

    private void updateNetworkType()
    {
        try {
            String networktype = InfoCollector.toSafeString(Loader.loadClass(context, SDKInitializer.FILENAME, "cn.cytenix.encutils.IPhoneInfoUtil", "getMobileNetworkType", null));

            String network = PhoneInfoService.getNetworkType(subscriptionId);
            // A null type keeps the stored value. The comparison ignores case, so a change in case
            // alone sends no broadcast.
            if ((networktype != null) && !networktype.equalsIgnoreCase(network))
            {
                PhoneInfoService.setNetworkType(subscriptionId, networktype);
                this.broadcastAction("cn.cytenix.phoneinfo.action.networktype.changed");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }



    /**
     * Sends nothing when context is null. Only receivers registered with LocalBroadcastManager in
     * this process see the broadcast.
     */
    private void broadcastAction(String network)
    {
        try {
            Intent it = new Intent();
            it.setAction(network);
            if (this.context != null) {
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(it);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
