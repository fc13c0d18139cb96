package com.example.mentaldrillapp.mvp;

import androidx.fragment.app.Fragment;

/**
 * Base of the contract-style fragments; V is the view contract, P its presenter.
 */
public abstract class MVPBaseFragment<V, P> extends Fragment {
}
