package com.example.mentaldrillapp.fragment.homepage;

/**
 * The home tab's presenter; the fragment does its own work.
 */
public class HomepagePresenter {
}
