package com.evtanix.demo;

/**
 * The second view model of the jetpack demo layout: its button starts the same request as the
 * first model's.
 */
public class JetpackViewModelOne extends JetpackViewModel {
}
