/*
 * Callback contract for zone and organization list results, one method per list, each taking an
 * array of info records.
 */
package com.jaltatia.sdk;

import com.jaltatia.sdk.Data.POMOrganizationInfo;
import com.jaltatia.sdk.Data.POMZoneInfo;

public abstract interface POMServerHandlerInterface {

	public void GetZoneListRESP(POMZoneInfo []pomZoneInfo) throws Exception;
	public void GetOrganizationListRESP(POMOrganizationInfo []pomOrganizationList) throws Exception;
}
