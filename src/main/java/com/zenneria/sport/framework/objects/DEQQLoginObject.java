/*
 * Holds the token, email and email-verified flag of a logged-in DEQQ user, filled through setters
 * that store whatever value they are given.
 */
package com.zenneria.sport.framework.objects;

/**
 * The user part of a DEQQ login answer.
 */
public class DEQQLoginObject {
	private String token;
	private String email;
	private int email_verified;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getEmail_verified() {
		return email_verified;
	}

	public void setEmail_verified(int email_verified) {
		this.email_verified = email_verified;
	}
}
