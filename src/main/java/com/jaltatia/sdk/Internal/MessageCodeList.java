/*
 * Declares two code constants, M00000 and M00001, without attached data.
 */
package com.jaltatia.sdk.Internal;

public enum MessageCodeList
{
		M00000, M00001
}
