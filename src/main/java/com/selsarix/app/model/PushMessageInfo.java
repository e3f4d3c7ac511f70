/*
 * Carries the custom, url and userId strings of a push message; every field is mutable and the
 * class is Serializable, so it can travel as a serialized object.
 */
package com.selsarix.app.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public class PushMessageInfo implements Serializable{
	@Getter@Setter
	private String custom;
	@Getter@Setter
	private String url;
	@Getter@Setter
	private String userId;
}
