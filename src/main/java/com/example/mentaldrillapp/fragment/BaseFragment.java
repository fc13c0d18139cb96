package com.example.mentaldrillapp.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the plain tab fragments.
 */
public class BaseFragment extends Fragment {
}
