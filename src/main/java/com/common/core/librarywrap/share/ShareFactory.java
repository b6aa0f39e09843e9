package com.common.core.librarywrap.share;

/**
 * 社会化分享
 *
 */
public class ShareFactory  {
}
