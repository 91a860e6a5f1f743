/*
 * Header type letters; only R makes Message append a padded result.
 */
package com.jaltatia.sdk.Internal;

public enum MessageTypeList
{
	C, N, R

}
