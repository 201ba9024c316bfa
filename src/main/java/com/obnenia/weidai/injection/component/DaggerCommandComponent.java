/*
 * Wires the command fragments to their presenter. Each inject call gives the fragment a newly
 * built CommandPresenter. That presenter takes its lifecycle provider and context from the parent
 * ActivityComponent. Its CommandService comes from the CommandModule provider method, which is fed
 * a CommandServiceImpl holding a new CommandRepository. Nothing is cached, so two fragments, or
 * one fragment injected twice, get separate presenter, service and repository objects. The Builder
 * must receive an ActivityComponent before build(); the module is optional and defaults to a new
 * CommandModule.
 */
package com.obnenia.weidai.injection.component;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.obnenia.weidai.data.respository.CommandRepository;
import com.obnenia.weidai.injection.module.CommandModule;
import com.obnenia.weidai.injection.module.CommandModule_ProviderCommandServiceFactory;
import com.obnenia.weidai.presenter.CommandPresenter;
import com.obnenia.weidai.presenter.CommandPresenter_Factory;
import com.obnenia.weidai.presenter.CommandPresenter_MembersInjector;
import com.obnenia.weidai.service.CommandService;
import com.obnenia.weidai.service.impl.CommandServiceImpl;
import com.obnenia.weidai.service.impl.CommandServiceImpl_Factory;
import com.obnenia.weidai.service.impl.CommandServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.fragment.command.CommandOverviewFragment;
import com.obnenia.weidai.ui.fragment.command.PowerResetFragment;
import com.obnenia.weidai.ui.fragment.command.routine.BsjRoutineFragment;
import com.obnenia.weidai.ui.fragment.command.routine.ConcoxRoutineFragment;
import com.obnenia.weidai.ui.fragment.command.routine.Eworld82RoutineFragment;
import com.obnenia.weidai.ui.fragment.command.routine.EworldRoutineFragment;
import com.obnenia.weidai.ui.fragment.command.routine.Gb808_wRoutineFragment;
import com.obnenia.weidai.ui.fragment.command.routine.GbRoutineFragment;
import com.obnenia.weidai.ui.fragment.command.routine.SgRountineFragment;
import com.obnenia.weidai.ui.fragment.command.track.BsjTrackFragment;
import com.obnenia.weidai.ui.fragment.command.track.Cl10_wTrackFragment;
import com.obnenia.weidai.ui.fragment.command.track.ConcoxTrackFragment;
import com.obnenia.weidai.ui.fragment.command.track.Eworld82TrackFragment;
import com.obnenia.weidai.ui.fragment.command.track.EworldTrackFragment;
import com.obnenia.weidai.ui.fragment.command.track.Gb808_wTrackFragment;
import com.obnenia.weidai.ui.fragment.command.track.GbTrackFragment;
import com.obnenia.weidai.ui.fragment.command.track.SgTrackFragment;

import dagger.internal.Preconditions;

public final class DaggerCommandComponent implements CommandComponent {
  /**
   * Parent component that supplies the lifecycle provider and context. It is set once from the
   * builder, which has already rejected null.
   */
  private ActivityComponent activityComponent;

  /**
   * Module whose provider method turns the service implementation into the CommandService handed
   * to presenters. It is either the caller's instance or the default one created by build().
   */
  private CommandModule commandModule;

  /**
   * Reachable only through Builder.build(), which has already filled in the module and checked the
   * parent component.
   */
  private DaggerCommandComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new implementation on every call and sets its repository before returning it.
   */
  private CommandServiceImpl getCommandServiceImpl() {
    return injectCommandServiceImpl(CommandServiceImpl_Factory.newCommandServiceImpl());
  }

  /**
   * Delegates to the module's provider method, passing a freshly built implementation; whatever
   * that method returns is what presenters receive.
   */
  private CommandService getCommandService() {
    return CommandModule_ProviderCommandServiceFactory.proxyProviderCommandService(commandModule,
        getCommandServiceImpl());
  }

  /**
   * Builds a fresh presenter per call: it is constructed first, then its fields are filled by
   * injectCommandPresenter.
   */
  private CommandPresenter getCommandPresenter() {
    return injectCommandPresenter(CommandPresenter_Factory.newCommandPresenter());
  }

  /**
   * Copies both references from the builder; they are never reassigned afterwards.
   */
  private void initialize(final Builder builder) {
    this.activityComponent = builder.activityComponent;
    this.commandModule = builder.commandModule;
  }

  /**
   * Each inject overload below forwards to a matching private injector. The fragment types differ,
   * but all of them receive a new CommandPresenter in the same way.
   */
  @Override
  public void inject(CommandOverviewFragment fragment) {
    injectCommandOverviewFragment(fragment);
  }

  @Override
  public void inject(BsjTrackFragment fragment) {
    injectBsjTrackFragment(fragment);
  }

  @Override
  public void inject(BsjRoutineFragment fragment) {
    injectBsjRoutineFragment(fragment);
  }

  @Override
  public void inject(ConcoxTrackFragment fragment) {
    injectConcoxTrackFragment(fragment);
  }

  @Override
  public void inject(ConcoxRoutineFragment fragment) {
    injectConcoxRoutineFragment(fragment);
  }

  @Override
  public void inject(EworldTrackFragment fragment) {
    injectEworldTrackFragment(fragment);
  }

  @Override
  public void inject(EworldRoutineFragment fragment) {
    injectEworldRoutineFragment(fragment);
  }

  @Override
  public void inject(GbTrackFragment fragment) {
    injectGbTrackFragment(fragment);
  }

  @Override
  public void inject(GbRoutineFragment fragment) {
    injectGbRoutineFragment(fragment);
  }

  @Override
  public void inject(SgRountineFragment fragment) {
    injectSgRountineFragment(fragment);
  }

  @Override
  public void inject(SgTrackFragment fragment) {
    injectSgTrackFragment(fragment);
  }

  @Override
  public void inject(Eworld82RoutineFragment fragment) {
    injectEworld82RoutineFragment(fragment);
  }

  @Override
  public void inject(Eworld82TrackFragment fragment) {
    injectEworld82TrackFragment(fragment);
  }

  @Override
  public void inject(PowerResetFragment fragment) {
    injectPowerResetFragment(fragment);
  }

  @Override
  public void inject(Cl10_wTrackFragment fragment) {
    injectCl10_wTrackFragment(fragment);
  }

  @Override
  public void inject(Gb808_wRoutineFragment fragment) {
    injectGb808_wRoutineFragment(fragment);
  }

  @Override
  public void inject(Gb808_wTrackFragment fragment) {
    injectGb808_wTrackFragment(fragment);
  }

  /**
   * Each service instance gets its own new CommandRepository, so repositories are never shared
   * between presenters.
   */
  private CommandServiceImpl injectCommandServiceImpl(CommandServiceImpl instance) {
    CommandServiceImpl_MembersInjector.injectCommandRepository(instance, new CommandRepository());
    return instance;
  }

  /**
   * Sets the base presenter fields first, then the command service. If the parent component
   * returns null for lifecycleProvider() or context(), checkNotNull throws a NullPointerException
   * with the message shown, and the service is never built.
   */
  private CommandPresenter injectCommandPresenter(CommandPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    CommandPresenter_MembersInjector.injectCommandService(instance, getCommandService());
    return instance;
  }

  /**
   * Sets the fragment's mPresenter through BaseMvpFragment's injector. Every fragment injector
   * below repeats this single step, each with its own presenter instance.
   */
  private CommandOverviewFragment injectCommandOverviewFragment(
      CommandOverviewFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private BsjTrackFragment injectBsjTrackFragment(BsjTrackFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private BsjRoutineFragment injectBsjRoutineFragment(BsjRoutineFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private ConcoxTrackFragment injectConcoxTrackFragment(ConcoxTrackFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private ConcoxRoutineFragment injectConcoxRoutineFragment(ConcoxRoutineFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private EworldTrackFragment injectEworldTrackFragment(EworldTrackFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private EworldRoutineFragment injectEworldRoutineFragment(EworldRoutineFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private GbTrackFragment injectGbTrackFragment(GbTrackFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private GbRoutineFragment injectGbRoutineFragment(GbRoutineFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private SgRountineFragment injectSgRountineFragment(SgRountineFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private SgTrackFragment injectSgTrackFragment(SgTrackFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private Eworld82RoutineFragment injectEworld82RoutineFragment(Eworld82RoutineFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private Eworld82TrackFragment injectEworld82TrackFragment(Eworld82TrackFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private PowerResetFragment injectPowerResetFragment(PowerResetFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private Cl10_wTrackFragment injectCl10_wTrackFragment(Cl10_wTrackFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private Gb808_wRoutineFragment injectGb808_wRoutineFragment(Gb808_wRoutineFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  private Gb808_wTrackFragment injectGb808_wTrackFragment(Gb808_wTrackFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getCommandPresenter());
    return instance;
  }

  /**
   * Collects the parent component and the module before the component is created; it can be
   * obtained only through builder().
   */
  public static final class Builder {
    private ActivityComponent activityComponent;

    private CommandModule commandModule;

    private Builder() {
    }

    /**
     * Fills in a default module when none was given, then requires the parent component. Calling
     * build() without activityComponent(...) throws IllegalStateException naming the missing type.
     * The default module is stored on the builder, so a second build() reuses that same module
     * instance.
     */
    public CommandComponent build() {
      if (this.commandModule == null) {
        this.commandModule = new CommandModule();
      }
      if (this.activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommandComponent(this);
    }

    /**
     * Optional. Passing null throws a NullPointerException at once instead of falling back to the
     * default module.
     */
    public Builder commandModule(CommandModule commandModule) {
      this.commandModule = Preconditions.checkNotNull(commandModule);
      return this;
    }

    /**
     * Required before build(); null is rejected here with a NullPointerException.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
