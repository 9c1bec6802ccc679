/*
 * Parses Bluetooth LE advertisement bytes into beacon records and estimates how far away each
 * beacon is from its signal strength. fromScanRecord is the entry point. It checks signature bytes
 * at indices 5 to 8 and fills the identity fields, power, rssi and device address and name. For
 * one layout it also reads an extra instance block when the record is long enough. bytesToHex
 * renders byte runs as lowercase hex. getDistance recomputes the estimate from txPower and rssi
 * through calculateDistance on every call, and equality rests on uuid, major and minor only.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Beacon implements Parcelable {
	private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	protected String uuid;
	protected int major;
	protected int minor;
	protected int rssi;
	protected int txPower;
	/**
	 * Overwritten by each getDistance call, so it only holds the last computed estimate.
	 */
	protected Double distance;
	protected Double distanceCache = null;

	protected Integer signal;

	protected String address;
	protected String name;
	protected String instanceId;
	protected int dataA;
	protected  int dataB;
	protected  int dataC;
	protected  int dataD;
	protected int dataE;
	protected  String dataF;
	protected int dataG;



	protected Beacon() {
	}




	public double getDistance() {
		distance = calculateDistance(txPower, rssi);
		return distance;
	}
	public int getMajor() {
		return major;
	}
	public int getMinor() {
		return minor;
	}
	public int getRssi() {
		return rssi;
	}
	public String getUuid() {
		return uuid;
	}



	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		// Minor alone is consistent with equals, which requires equal minor values, so equal
		// beacons always share a hash code.
		return minor;
	}

	@Override
	public boolean equals(Object object) {
		if (object instanceof Beacon) {
			Beacon beacon = (Beacon) object;

			// TextUtils.equals also treats two null UUIDs as equal, so the comparison cannot throw
			// on a missing uuid.
			return beacon.getMajor() == this.getMajor() && beacon.getMinor() == this.getMinor() && TextUtils.equals(beacon.getUuid(), this.getUuid());
		}

		return false;
	}

	public static Beacon fromScanRecord(BluetoothDevice device,
			byte[] scanRecord, int rssi) {
		Beacon beacon = null;
		if (scanRecord == null || scanRecord.length < 9) {
			return null;
		}
		// Requiring more than 30 bytes makes indices 9 to 30 readable, which covers the UUID,
		// major, minor, power and the length byte read below.
		if (scanRecord.length > 30
				&& (scanRecord[5] & 0xff) == 0x4c
				&& (scanRecord[6] & 0xff) == 0x00
				&& (scanRecord[7] & 0xff) == 0x02
				&& (scanRecord[8] & 0xff) == 0x15) {
			// Yes! This is an iBeacon!
			beacon = new Beacon();
			// Two bytes are read big-endian, so 0x01 followed by 0x02 gives 1*256+2 = 258; minor
			// is built the same way.
			beacon.major = ((scanRecord[25] & 0xff) * 0x100)
					+ (scanRecord[26] & 0xff);
			beacon.minor = ((scanRecord[27] & 0xff) * 0x100)
					+ (scanRecord[28] & 0xff);
			// The signed cast keeps the byte negative, so 0xC5 becomes -59 rather than 197.
			beacon.txPower = (int) scanRecord[29];
			beacon.rssi = rssi;
			beacon.address = device.getAddress();
			beacon.name = device.getName();
			beacon.signal = 0;
			byte[] uuidBytes = new byte[16];
			// The 16 UUID bytes at indices 9 to 24 become 32 hex characters, which are split
			// 8-4-4-4-12 below.
			System.arraycopy(scanRecord, 9, uuidBytes, 0, 16);
			String hexString = bytesToHex(uuidBytes);
			StringBuilder sb = new StringBuilder();
			sb.append(hexString.substring(0, 8));
			sb.append("-");
			sb.append(hexString.substring(8, 12));
			sb.append("-");
			sb.append(hexString.substring(12, 16));
			sb.append("-");
			sb.append(hexString.substring(16, 20));
			sb.append("-");
			sb.append(hexString.substring(20, 32));
			beacon.uuid = sb.toString();
			int dataLength=scanRecord[30]&0xff;
			// The record must have at least 58 bytes. The instance id is read from indices 45 to
			// 50, then seven single bytes from 51 to 57 fill dataD, dataC, dataA, dataB, dataE,
			// dataF and dataG in that order.
			if(dataLength==10 && scanRecord.length > dataLength+30+5+5+1+6){
				byte[] instanceCodes=new byte[6];
				System.arraycopy(scanRecord, dataLength+30+5, instanceCodes, 0, 6);
				beacon.instanceId=bytesToHex(instanceCodes);
                int offset=dataLength+30+5+5+1;
				beacon.dataD=(int)scanRecord[offset]&0xff;
				offset+=1;
				beacon.dataC=(int)scanRecord[offset]&0xff;
				offset+=1;
				beacon.dataA=(int)scanRecord[offset]&0xff;
				offset+=1;
				beacon.dataB=(int)scanRecord[offset]&0xff;
				offset+=1;
				beacon.dataE=(int)scanRecord[offset]&0xff;
				offset+=1;
				byte[] dataF=new byte[1];
				dataF[0]=scanRecord[offset];
				beacon.dataF=bytesToHex(dataF);
				offset+=1;
				beacon.dataG=(int)scanRecord[offset]&0xff;
			}

		}
		else if((scanRecord[5] & 0xff) == 0x2d
				&& (scanRecord[6] & 0xff) == 0x24
				&& (scanRecord[7] & 0xff) == 0xbf
				&& (scanRecord[8] & 0xff) == 0x16){
			// This layout gets a fixed all-zero identity and a default power, so only rssi varies,
			// and all such beacons compare equal to one another.
			beacon = new Beacon();
			beacon.major = 0;
			beacon.minor = 0;
			beacon.uuid = "00000000-0000-0000-0000-000000000000";

			beacon.txPower = -55; // default value
			beacon.rssi = rssi;

			beacon.address = device.getAddress();
			beacon.name = device.getName();
			beacon.signal = 0;
		}
		return beacon;
	}


	protected static double calculateDistance(int txPower, double rssi) {
		// An rssi of 0 is treated as no reading, and -1 is returned instead of a distance.
		if (rssi == 0) {
			return -1.0; // if we cannot determine distance, return -1.
		}

		double ratio = rssi*1.0/txPower;
		double distance;

		// With txPower -59 and rssi -50, the ratio is 0.847 and the result is about 0.19. With
		// rssi -70, the ratio is 1.186 and the result is 0.89976*1.186^7.7095+0.111, about 3.46.
		if (ratio < 1.0) {
			distance =  Math.pow(ratio,10);
		}
		else {
			distance =  (0.89976)*Math.pow(ratio,7.7095) + 0.111;
		}

		return distance;
	}

	private static String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			// Masking gives 0 to 255, so the high nibble from >>>4 and the low nibble both index 0
			// to 15; 0x3A becomes "3a".
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = HEX_CHARS[v >>> 4];
			hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
		}
		return new String(hexChars);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
