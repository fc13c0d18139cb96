package com.example.mentaldrillapp.fragment.homepage;

/**
 * The home tab's contract.
 */
public interface HomepageContract {
    interface View {
    }
}
