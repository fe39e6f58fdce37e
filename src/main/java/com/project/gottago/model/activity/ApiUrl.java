/*
 * Maps int serial numbers to backend endpoints. Subtracting 0x70010000 turns a serial into an
 * offset into ApiMethod; the constant TOTAL_ID_COUNTS marks the end of the valid range.
 * getCommandUrl and getCommandName return the constant's name for that offset, getCommandPath
 * groups serials under path names, and every URL is built from getServer.
 */
package com.project.gottago.model.activity;

public class ApiUrl
{
		/**
		 * Cached once so lookups by offset reuse one values() array.
		 */
		private static final ApiMethod commands[] = ApiMethod.values();

		public static final int getCommandCount ()
		{
			// Only constants declared before TOTAL_ID_COUNTS count as commands; one added after it
			// is rejected by every range check here.
			return ApiMethod.TOTAL_ID_COUNTS.ordinal();
		}

		public static final boolean isValidCommand(int serialNumber)
		{
			// Valid offsets run from 0 to getCommandCount() - 1; any serial below 0x70010000 gives
			// a negative offset and fails.
			int offset = serialNumber - 0x70010000;
			if (offset >= 0 && offset < getCommandCount())
				return true;
			else
				return false;
		}

		/**
		 * The backend's address, "host" or "host:port": the system property gottago.server, else the
		 * fixed address. A port given here serves both HTTP and the UDP relay; without one, HTTP uses
		 * port 80 and UDP port 32610.
		 */
		public static String getServer ()
		{
			return System.getProperty("gottago.server", "203.0.113.10");
		}

		public static String getActivityUrl (int activityId)
		{
				StringBuilder sb = new StringBuilder();
				sb.append("http://" + getServer() + "/cgi-bin/").append("getActivity").append(".cgi");
				// The id is written as a JSON string, unencoded: for id 5 the query is
				// textcontent={"activityId":"5","client":"navigator"}.
				sb.append("?").append("textcontent=").append("{\"activityId\":\"" + activityId).append("\",").append("\"client\":\"navigator\"}");
				
			return sb.toString();
		}
		
		// serial numbers are 0x70010000 + ordinal of the ApiMethod
		public static String getCommandPath (int serialNumber)
		{
			String path;
			switch (serialNumber)
			{
				// Case labels are decimal: 0x70010000 is 1879113728, so 1879113737 is offset 9.
				// Serials not listed, invalid ones included, fall through to "textcontent".
				case 1879113737: // postActivityImage
				case 1879113738: // publishActivity
				case 1879113739: // updateActivity
					path = "activity";
					break;
				case 1879113740: // attachActivityDetail
					path = "detail";
					break;
				case 1879113748: // setMyProfile
				case 1879113760: // setMyDeviceInfo
					path = "profile";
					break;
				case 1879113757: // addDevice
				case 1879113758: // deleteDevice
					path = "devices";
					break;
				case 1879113767: // assembleFleet
				case 1879113770: // inviteUsersIntoFleet
				case 1879113771: // removeUsersFromFleet
				case 1879113772: // quitFleet
				case 1879113775: // getFleetMembers
				case 1879113776: // getFleetDevices
				case 1879113778: // setMyFleetDevices
				case 1879113780: // joinFleet
					path = "fleet";
					break;
				case 1879113768: // notifyFleetAssemblage
				case 1879113773: // getMyFleetList
				case 1879113779: // getMyFleetInfo
					path = "heartBeat";
					break;
				case 1879113783: // publishSharing
					path = "sharing";
					break;
				case 1879113794: // addTrack
				case 1879113795: // deleteTrack
				case 1879113796: // modifyTrackInfo
				case 1879113797: // getUserTrackList
				case 1879113798: // getTrackInfo
					path = "track";
					break;
				default:
					path = "textcontent";
					break;
			}
		
			return path;
		}
		
		public static String getCommandUrl (int serialNumber)
		{
			int offset = serialNumber - 0x70010000;
				StringBuilder sb = new StringBuilder();
				if (offset >= 0 && offset < getCommandCount())
				{
						// The URL ends in ".cgi?" so callers append the query string directly;
						// out-of-range serials give null instead.
						sb.append("http://" + getServer() + "/cgi-bin/").append(commands[offset].name()).append(".cgi?");
                        return sb.toString();
				}
				else
						return null;
		}
		
		public static final String getCommandName(int command)
		{
			int offset = command - 0x70010000;
			if (offset < 0 || offset >= getCommandCount())
				return null;
			else
				return commands[offset].name();
		}

    public static final String getModuleName(int command)
    {
    		String moduleName = null;
    		// Bounds are inclusive: offsets 0 to 6 give "login", 7 to 18 (0x12) give "activity",
    		// and anything above that or below the base returns null.
    		if (command < 0x70010000)
    			return null;
    		else if (command <= 0x70010006)
    			moduleName = "login";
    		else if (command <= 0x70010012)
    			moduleName = "activity";
    		
        return moduleName;
    }
}
