/*
 * Fills MainActivity's dependency fields once when the activity's context becomes available. It
 * reads the singleton component reached through the activity's generated component, pulls each
 * dependency from its provider, and writes it into the activity. DeepLinkGate is the exception: it
 * is constructed here from three provider results instead of being fetched. The injected flag on
 * the activity guards against running twice.
 */
package com.elredex.mobile;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.elredex.core.common.crash.CrashReportStore;
import com.elredex.core.data.profile.ProfileRepository;
import com.elredex.core.database.repository.LiveRepository;
import com.elredex.core.datastore.ParentalSession;
import com.elredex.core.datastore.UserPreferencesRepository;
import com.elredex.core.player.cast.CastController;
import com.elredex.core.player.engine.ElreDexManager;
import com.elredex.core.player.pip.PictureInPictureState;
import com.elredex.mobile.link.LauncherIntegration;
import com.elredex.mobile.network.LocalNetworkPermissionController;
import com.elredex.mobile.link.DeepLinkGate;

public final class MainActivityContextListener implements OnContextAvailableListener {
   /**
    * The activity whose fields this listener writes.
    */
   public final MainActivity mainActivity;

   @Override
   public final void onContextAvailable(Context it) {
      MainActivity activity = this.mainActivity;
      // A later callback returns here without touching any field.
      if (activity.injected) {
         return;
      }
      // The flag is set before any provider call, so a second callback returns early even if this
      // one throws partway.
      activity.injected = true;
      // The component must be a DaggerElreDexApp_HiltComponents_SingletonC$ActivityCImpl, or the
      // cast throws ClassCastException. The cast through MainActivity_GeneratedInjector only
      // narrows the type.
      DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = ((DaggerElreDexApp_HiltComponents_SingletonC$ActivityCImpl) (MainActivity_GeneratedInjector) activity.generatedComponent()).singletonCImpl;
      activity.preferences = (UserPreferencesRepository) singletonCImpl.userPreferencesRepositoryProvider.get();
      activity.pipState = (PictureInPictureState) singletonCImpl.pictureInPictureStateProvider.get();
      activity.playerManager = (ElreDexManager) singletonCImpl.elreDexManagerProvider.get();
      activity.castController = (CastController) singletonCImpl.castManagerProvider.get();
      activity.crashReports = (CrashReportStore) singletonCImpl.crashReportStoreProvider.get();
      LiveRepository liveRepository = (LiveRepository) singletonCImpl.liveRepositoryProvider.get();
      ProfileRepository profileRepository = (ProfileRepository) singletonCImpl.profileRepositoryProvider.get();
      ParentalSession parentalSession = (ParentalSession) singletonCImpl.parentalSessionProvider.get();
      // A new gate is built on each injection from the profile, live and parental singletons,
      // instead of coming from a provider.
      activity.deepLinkGate = new DeepLinkGate(profileRepository, liveRepository, parentalSession);
      activity.launcherIntegration = (LauncherIntegration) singletonCImpl.launcherIntegrationProvider.get();
      activity.localNetwork = (LocalNetworkPermissionController) singletonCImpl.localNetworkPermissionControllerProvider.get();
   }

   public MainActivityContextListener(MainActivity mainActivity) {
      this.mainActivity = mainActivity;
   }
}
