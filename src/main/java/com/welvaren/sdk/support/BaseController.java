/*
 * Ties a page model to this controller's lifecycle: onStart asks the subclass for a model via
 * createPage, stores it and starts it, and onStop stops it and clears the field, so getModel
 * returns null outside that span.
 */
package com.welvaren.sdk.support;

public abstract class BaseController extends LifecycleBase {

	private PageLifecycle model;

	private void initModel() {
		PageLifecycle retModel = createPage();
		if (retModel == null) {
			// A null model fails fast here, before start() is called, so the field is never left
			// holding a null model.
			throw new NullPointerException( "Model is null! Do you return null in createModel()?" );
		}
		else {
			this.model = retModel;
		}
		model.start();
	}

	@Override
	public void onStart() {
		initModel();
	}

	/**
	 * @return the model
	 */
	public abstract PageLifecycle createPage();

	@Override
	public void onStop() {
		if (model != null) {
			model.stop();
			model = null;
		}
	}

	/**
	 * @return the model
	 */
	public PageLifecycle getModel() {
		return model;
	}

}
