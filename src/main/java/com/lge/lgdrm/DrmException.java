package com.lge.lgdrm;

/**
 * DrmException is the final checked exception class of the lgdrm package.
 */
public final class DrmException extends Exception {

	private static final long serialVersionUID = 1649946156310322421L;

	/**
	 * Package-private, so callers outside the package must supply a message.
	 */
	DrmException() {

	}

	public DrmException(String string) {
		super(string);
	}

}
