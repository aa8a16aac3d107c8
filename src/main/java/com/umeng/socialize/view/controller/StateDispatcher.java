/*
 * Passes each state change on to every observer registered on the controller. setState calls it
 * only when the state actually changes, and it does nothing while no observer has been added.
 */
package com.umeng.socialize.view.controller;

class StateDispatcher implements UserCenterController.OBListener {
        final UserCenterController owner;

        StateDispatcher(UserCenterController owner) {
            this.owner = owner;
        }

        @Override
        public void onStateChanged(UserCenterController.ControllerState state) {
            if (owner.observers != null) {
                for (UserCenterController.OBListener listener : owner.observers) {
                    listener.onStateChanged(state);
                }
            }
        }
    }
