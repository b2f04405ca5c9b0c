/*
 * Serializable base for models, with a fixed serialVersionUID.
 */
package com.brinevik.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
	private static final long serialVersionUID = -2579386368620865598L;
}
