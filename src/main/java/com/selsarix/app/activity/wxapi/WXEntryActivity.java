package com.selsarix.app.activity.wxapi;

import com.umeng.socialize.weixin.c.a;

/**
 * Adds no members of its own; all behaviour comes from the superclass.
 */
public class WXEntryActivity extends a {

}
