/*
 * Base for tasks that carry out one login, bind or profile request. Each constructor sets exactly
 * one target and leaves the other two null. Subclasses check their target before starting, so a
 * task acts only on the operation it was created for.
 */
package app.telvivel;

import android.os.Bundle;

abstract class AuthTask {

	interface TaskFactory {
		AuthTask createLogin(BaseAuthLoginHandler loginTarget);

		AuthTask createBind(BindRequest bindRequest);

		AuthTask createProfile(ProfileBase profileBase);
	}

	BaseAuthLoginHandler loginTarget;

	BindRequest bindTarget;

	ProfileBase profileTarget;

	AuthTask(BaseAuthLoginHandler loginTarget) {
		this.loginTarget = loginTarget;
		this.bindTarget = null;
		this.profileTarget = null;
	}

	AuthTask(BindRequest bindRequest) {
		this.loginTarget = null;
		this.bindTarget = bindRequest;
		this.profileTarget = null;
	}

	AuthTask(ProfileBase profileTarget) {
		this.loginTarget = null;
		this.bindTarget = null;
		this.profileTarget = profileTarget;
	}

	abstract void startLogin(Bundle values);

	abstract void cancelLogin();

	abstract void startBind(Bundle values);

	abstract void cancelBind();

	abstract void startProfile(Bundle values);

	abstract void cancelProfile();
}
