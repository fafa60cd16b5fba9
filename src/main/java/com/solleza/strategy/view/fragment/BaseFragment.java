package com.solleza.strategy.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.c;
import androidx.fragment.app.n;

import com.solleza.strategy.view.MainActivity;
import com.solleza.strategy.view.notify.Listener;
import com.solleza.strategy.view.notify.Notifier;

public abstract class BaseFragment extends c implements Listener
{
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false keeps the view out of container; container only supplies its layout
        // parameters.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public void onAttachFragment(n childFragment)
    {

    }

    public MainActivity getMainActivity()
    {
        // Throws ClassCastException when i() returns anything other than a MainActivity.
        return (MainActivity) i();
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

    public abstract int getTitleId();

    public BaseFragment getSelf()
    {
        return this;
    }

    @Override
    public void t()
    {
        // Registers only after the superclass step, and stays registered until u() releases it.
        super.t();
        Notifier.register(this);
    }

    @Override
    public void u()
    {
        super.u();
        Notifier.release(this);
    }
}
