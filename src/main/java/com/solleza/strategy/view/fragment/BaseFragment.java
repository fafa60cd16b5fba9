/*
 * Base for fragments that inflate a layout chosen by the subclass and receive broadcast messages
 * and status codes. onResume registers the fragment with Notifier and onPause releases it, so
 * onMessage and onStatus are only called between those two lifecycle steps. The default callbacks
 * and setAnimations do nothing until a subclass overrides them.
 */
package com.solleza.strategy.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solleza.strategy.view.MainActivity;
import com.solleza.strategy.view.notify.Listener;
import com.solleza.strategy.view.notify.Notifier;

public abstract class BaseFragment extends Fragment implements Listener
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing container without attaching supplies layout parameters, while the fragment
        // framework adds the returned view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Empty hook; subclasses can override it to set transitions on the given transaction.
     */
    public void setAnimations(FragmentTransaction transaction)
    {

    }

    public MainActivity getMainActivity()
    {
        // Throws ClassCastException when getActivity() returns anything other than a MainActivity.
        return (MainActivity) getActivity();
    }

    @Override
    public void onMessage(String message)
    {

    }

    @Override
    public void onStatus(int status)
    {

    }

    // layout resource inflated for this fragment
    public abstract int getLayoutId();

    public abstract int getContainerId();

    public BaseFragment getSelf()
    {
        return this;
    }

    @Override
    public void onResume()
    {
        // Registers only after the superclass step, and stays registered until onPause() releases it.
        super.onResume();
        Notifier.register(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Mirrors onResume, so a paused fragment receives no further notifications.
        Notifier.release(this);
    }
}
